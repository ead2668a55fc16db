/*
 * Empty marker type shared by the news, photo and section data types.
 */
package com.nordedex.tab2.core.vo;

public interface IRawData {
}
