package com.nordedex.tab2.core.vo.market;

/**
 * Deposit and receivable figures with their change and sign, stamped with the trade date and time.
 */
public class MarketCapitalFlow extends Trade {
    /*
     * 고객예탁금
     */
    public String mCUSTOMER_DEPOSITS_AMOUNT;
    /*
     * 고객예탁금 변화금액
     */
    public String mCUSTOMER_DEPOSITS_CHANGE;
    /*
     * 고객예탁금 변화 사인	DOWN
     */
    public String mCUSTOMER_DEPOSITS_SIGN;
    /*
     * 미수금액
     */
    public String mACCOUNT_RECEIVABLE_AMOUNT;
    /*
     * 미수금액 변화금액
     */
    public String mACCOUNT_RECEIVABLE_CHANGE;
    /*
     * 미수금액 변화 사인	DOWN
     */
    public String mACCOUNT_RECEIVABLE_SIGN;

}
