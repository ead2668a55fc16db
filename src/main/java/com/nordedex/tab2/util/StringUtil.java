package com.nordedex.tab2.util;

import android.text.Editable;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public final class  StringUtil {

    /**
     * Null check
     *
     * @param str value to check
     * @return null or not
     */
    public static boolean isNull(CharSequence str) {
        return str == null;
    }

    /**
     * Null or Empty check
     *
     * @param str value to check
     * @return null or not
     */
    public static boolean isEmpty(CharSequence str) {
        return isNull(str) || str.length() <= 0;
    }

    /**
     * null & trim check
     */
    public static boolean isTrimEmpty(String str) {
        return isNull(str) || str.trim().length() <= 0;
    }

    /**
     * Counts characters of Unicode category OTHER_LETTER (Hangul, CJK and similar) as 2 and all
     * others as 1; a null str throws NullPointerException.
     */
    public static int getByteSize(String str) {
        int nS = str.length();

        int nCount = 0;

        for (int i = 0; i < nS; i++) {
            if (Character.getType(str.charAt(i)) == Character.OTHER_LETTER)
                nCount += 2;
            else
                nCount++;
        }

        return nCount;
    }

    /**
     * 문자열이 Byte 단위로 몇인지 리턴하는 메소드\n
     * 영문은 1, 한글은 2Byte 로 계산
     *
     * @param text 확인할 전체 문자열
     * @return 반환되는 문자열 총 byte 수
     */
    public static int getTextByte(String text) {
        int nS = text.length();

        int nCount = 0;

        for (int i = 0; i < nS; i++) {
            // Any char above U+007F counts as 2, so accented Latin letters and symbols weigh 2
            // here, unlike getByteSize, which gives them 1.
            if (text.charAt(i) > '\u007f') {
                nCount += 2;
            } else {
                nCount += 1;
            }
        }

        return nCount;
    }

    /**
     * 문자열을 변환하는 메소드
     *
     * @param src         변환할 문자열
     * @param srcCharSet  이전의 문자열 형태
     * @param descCharSet 바꿀 문자열 형태
     * @return 변환된 문자열
     */
    public static String encoding(String src, String srcCharSet, String descCharSet) {
        String result;

        try {
            // Re-decodes the bytes of src in srcCharSet as descCharSet; a null src yields null
            // without touching either charset name.
            result = src == null ? null : new String(src.getBytes(srcCharSet), descCharSet);
        } catch (UnsupportedEncodingException e) {
            // Reached only for a non-null src, so the copy keeps the input text when a charset
            // name is not supported.
            result = new String(src);
        }

        return result;
    }

    /**
     * 문자열이 Byte 단위로 몇인지 리턴하는 메소드\n
     * 영문은 1, 한글은 2Byte 로 계산, '+' 는 세지 않음
     *
     * @param str 확인할 전체 문자열
     * @return 반환되는 문자열 총 byte 수
     */
    public static int getByteSizeExceptPlus(String str) {
        int nS = str.length();

        int nCount = 0;

        for (int i = 0; i < nS; i++) {
            // A '+' counts as 0 and an OTHER_LETTER as 2, so "가+a" gives 3.
            if (Character.getType(str.charAt(i)) == Character.OTHER_LETTER)
                nCount += 2;
            else if (str.charAt(i) != '+')
                nCount++;
        }

        return nCount;
    }



    /**
     * 하나의 문자열에서 지정한 시작 offset으로부터 byteSize에 지정한 만큼의 byte size로
     * 문자열을 구하는 함수
     *
     * @param srcStr   - 원본 문자열
     * @param startPos - 원본 문자열에서 시작 offset
     * @param byteSize - return 시킬 문자열의 byte size
     * @return 원본 문자열에서 startPos를 시작으로하여 byteSize만큼 크기를 가진 문자열
     */
    public static String subStringUseByte(String srcStr, int startPos, int byteSize) {
        if (srcStr == null)
            return "";

        String strData = srcStr;
        StringBuffer resultStr = new StringBuffer();

        int byteCounter = 0;
        char spell;
        int totalSize = strData.length();

        // Walks from startPos, counting 2 per char above U+007F and 1 otherwise, until byteSize is
        // reached or the string ends.
        while (byteCounter < byteSize) {

            // A startPos at or past the end returns what has been collected so far, which is "" on
            // the first pass.
            if (startPos >= totalSize) {
                return resultStr.toString();
            }

            spell = strData.charAt(startPos);

            if (spell > '\u007f') {

                byteCounter += 2;
                // A wide char that reaches or passes byteSize is left out, so with byteSize 4,
                // "가나다" returns "가" only, since the second char brings the count to 4.
                if (byteCounter >= byteSize) {
                    break;
                }
            } else {
                byteCounter += 1;
            }

            resultStr.append(spell);
            startPos += 1;
        }
        return resultStr.toString();
    }

    /**
     * Three bytes are kept for the "...", so byteMaxSize 10 keeps 7 bytes of text; the dots are
     * appended even when srcStr already fits.
     */
    public static String convertLongStrUseEllipsis(String srcStr, int byteMaxSize) {
        StringBuilder buf = new StringBuilder();
        buf.append(subStringUseByte(srcStr, 0, byteMaxSize - 3));
        buf.append("...");
        return buf.toString();
    }

    public static boolean isExistBlank(String s) {
        for (char c : s.toCharArray())
            if (c == ' ')
                return true;
        return false;
    }

    public static String nvl(String s, String ifnull) {
        return !isNull(s) ? s : ifnull;
    }

    public static String nvlTrim(String s, String ifnull) {
        return !isTrimEmpty(s) ? s : ifnull;
    }

    public static String nvlTrim(String s, String ifnull, boolean returnWithTrim) {
        // With returnWithTrim, a non-blank s comes back trimmed; a null or whitespace-only s
        // returns ifnull.
        return !isTrimEmpty(s) ? returnWithTrim ? s.trim() : s : ifnull;
    }

    public static boolean equalData(String src, String dest) {
        if (src == null) throw new NullPointerException();
        if (dest == null) throw new NullPointerException();
        return src.equals(dest);
    }

    public static boolean equalIgnoreCaseData(String src, String dest) {
        if (src == null) throw new NullPointerException();
        if (dest == null) throw new NullPointerException();
        return src.equalsIgnoreCase(dest);
    }

    /**
     * True only if every param equals src; an empty param list gives true, because 0 matches
     * equals size 0.
     */
    public static boolean equalData(String src, String... param) {
        if (src == null) throw new NullPointerException();
        if (param == null) throw new NullPointerException();

        int size = param.length;
        int checkSize = 0;

        for (String arg : param) {
            if (arg == null) throw new NullPointerException();
            if (src.equals(arg)) checkSize++;
        }

        return checkSize == size;
    }

    /**
     * True on the first equal param; with no params, checkSize and size are both 0, so the result
     * is true.
     */
    public static boolean equalOneData(String src, String... params) {
        if (src == null) throw new NullPointerException();
        if (params == null) throw new NullPointerException();

        int size = params.length;
        int checkSize = 0;

        for (String arg : params) {
            if (arg == null) throw new NullPointerException();
            if (src.equals(arg)) return true;
        }

        return checkSize == size;
    }

    public static boolean startsWithData(String src, String... param) {
        boolean result = false;
        if (src == null) throw new NullPointerException();

        // A null param array throws NullPointerException from the loop; an empty one gives false.
        for (String arg : param) {
            if (arg == null) throw new NullPointerException();
            if (src.startsWith(arg)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static String getEditText2Str(Editable e) {
        return e == null ? "" : e.toString().trim();
    }

    /**
     * <pre>
     * String type이 숫자일 경우는 해당 값을 리턴하고, 숫자가 아닐 경우는 printDefaultValue 인수로 받는 값을 디폴트로 출력한다.
     * </pre>
     *
     * @param strValue          String type의 값
     * @param printDefaultValue 출력 기본값
     * @return short type으로 치환된 값
     */
    public static short parseShort(String strValue, short printDefaultValue) {
        // Null input and text that does not parse, including out-of-range values such as "40000",
        // both return printDefaultValue.
        short parseValue = printDefaultValue;
        try {
            if (strValue != null) {
                parseValue = Short.parseShort(strValue);
            }
        } catch (NumberFormatException nfe) {
            parseValue = printDefaultValue;
        }
        return parseValue;
    }

    /**
     * <pre>
     * String type이 숫자일 경우는 해당 값을 리턴하고, 숫자가 아닐 경우는 0으로 출력한다.
     * </pre>
     *
     * @param strValue String type의 값
     * @return int type으로 치환된 값
     */
    public static int parseInteger(String strValue) {
        return (parseInteger(strValue, 0));
    }

    /**
     * <pre>
     * String type이 숫자일 경우는 해당 값을 리턴하고, 숫자가 아닐 경우는 printDefaultValue 인수로 받는 값을 디폴트로 출력한다.
     * </pre>
     *
     * @param strValue          String type의 값
     * @param printDefaultValue 출력 기본값
     * @return int type으로 치환된 값
     */
    public static int parseInteger(String strValue, int printDefaultValue) {
        int parseValue = printDefaultValue;
        try {
            if (strValue != null) {
                parseValue = Integer.parseInt(strValue);
            }
        } catch (NumberFormatException nfe) {
            parseValue = printDefaultValue;
        }
        return parseValue;
    }

    /**
     * <pre>
     * String type이 숫자일 경우는 해당 값을 리턴하고, 숫자가 아닐 경우는 0으로 출력한다.
     * </pre>
     *
     * @param strValue String type의 값
     * @return long type으로 치환된 값
     */
    public static long parseLong(String strValue) {
        return (parseLong(strValue, 0));
    }

    /**
     * <pre>
     * String type이 숫자일 경우는 해당 값을 리턴하고, 숫자가 아닐 경우는 printDefaultValue 인수로 받는 값을 디폴트로 출력한다.
     * </pre>
     *
     * @param strValue          String type의 값
     * @param printDefaultValue 출력 기본값
     * @return long type으로 치환된 값
     */
    public static long parseLong(String strValue, int printDefaultValue) {
        long parseValue = printDefaultValue;
        try {
            if (strValue != null) {
                parseValue = Long.parseLong(strValue);
            }
        } catch (NumberFormatException nfe) {
            parseValue = printDefaultValue;
        }
        return parseValue;
    }

    /**
     * <pre>
     * String type indicated 진수의 값으로 받아서 int형으로 바꾼다.
     * </pre>
     *
     * @param value String type the value to convert
     * @param radix 진수값
     * @return radix 진수만큼으로 치환된 값
     */
    public static int parseRadixInteger(String value, int radix) {
        int ret = 0;
        // Blank input or a parse failure yields 0, so 0 cannot be told apart from a real "0".
        if (!isTrimEmpty(value) == true) {
            try {
                ret = Integer.parseInt(value, radix);
            } catch (NumberFormatException e) {
            }

        }
        return ret;
    }

    /**
     * <pre>
     * String type이 숫자일 경우는 해당 값을 리턴하고, 숫자가 아닐 경우는 printDefaultValue 인수로 받는 값을 디폴트로 출력한다.
     * </pre>
     *
     * @param strValue          String type의 값
     * @param printDefaultValue 출력 기본값
     * @return double type으로 치환된 값
     */
    public static double parseDouble(String strValue, double printDefaultValue) {
        double parseValue = printDefaultValue;
        try {
            if (strValue != null) {
                parseValue = Double.parseDouble(strValue);
            }
        } catch (NumberFormatException nfe) {
            parseValue = printDefaultValue;
        }
        return parseValue;
    }

    /**
     * <pre>
     * receive the value of Array type byte, convert the String.
     * </pre>
     *
     * @param value Array type of byte to convert
     * @return String string type will be converted
     */
    public static String bytes2String(byte[] value) {
        String returnVal = null;
        if (value != null) {
            // Decodes with the platform default charset.
            returnVal = new String(value);
        }

        return returnVal;
    }

    public static String bytes2StringTrim(byte[] value) {
        String returnVal = bytes2String(value);
        if (!isNull(returnVal)) {
            returnVal = returnVal.trim();
        }

        return returnVal;
    }

    /**
     * Byte단위의 파일사이즈를 이쁘게 변화 시킴
     *
     * @param value 타입 체킹을 해주어야하기때문에 string으로 받는다.
     * @return 이쁘게 변화시킨 스트링값 리턴
     */
    public static String changeSize2FormattedSize(String value) {
        String returnValue = null;

        if (value.length() != 0) {
            // A non-numeric value throws NumberFormatException, and a null value throws
            // NullPointerException at the length check above. A value of zero or less returns
            // null.
            double tempSize = Double.valueOf(value);
            if (tempSize > 0) {
                // The input is taken as bytes. For example, 2097152 gives 2048 KB, which is over
                // 1024, so it becomes "2.00 MB".
                tempSize = tempSize / 1024;
                if (tempSize > 1024) {
                    tempSize = tempSize / 1024;
                    returnValue = String.format("%.2f", tempSize) + " MB";
                } else {
                    returnValue = String.format("%.2f", tempSize) + " KB";
                }

            }
        }

        return returnValue;
    }

    public static String changeLocalSize2Formatted(String value) {
        String returnValue = null;

        if (value.length() != 0) {
            double tempSize = Double.valueOf(value);
            // Unlike changeSize2FormattedSize, the input is taken as kilobytes and a value of zero
            // or less still gets formatted, so "512" gives "512.00 KB".
            if (tempSize > 1024) {
                tempSize = tempSize / 1024;
                returnValue = String.format("%.2f", tempSize) + " MB";
            } else {
                returnValue = String.format("%.2f", tempSize) + " KB";
            }

        }

        return returnValue;
    }

    public static String utcTime2FormattedDate(String value) {
        String formatDate = "";
        long timestamp = 0;
        if (value == null) {
            return formatDate;
        }
        if (value.length() == 0) {
            return formatDate;
        }

        // value is read as seconds since the epoch; any fraction is dropped, and unparsable text
        // becomes 0, giving the epoch in the local time zone.
        timestamp = (long) parseDouble(value, 0);
        Calendar localTime = Calendar.getInstance();
        localTime.setTimeZone(TimeZone.getDefault());
        localTime.setTimeInMillis(timestamp * 1000);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatDate = simpleDateFormat.format(localTime.getTime());

        return formatDate;
    }

}
