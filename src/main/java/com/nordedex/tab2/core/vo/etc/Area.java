/*
 * Holds one area's name, temperature and icon strings, listed by WeatherHeader.
 */
package com.nordedex.tab2.core.vo.etc;

public class Area {
    public String mAreaname;
    public String mTemp;
    public String mIcon;

    public Area() {
        super();
    }

}
