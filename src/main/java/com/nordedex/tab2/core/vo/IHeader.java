/*
 * Empty marker type that Header, INewsHeader and ISectionHeader all build on.
 */
package com.nordedex.tab2.core.vo;

public interface IHeader {
}
