/*
 * Weather header holding announce time and week strings and the list of areas, which starts null.
 */
package com.nordedex.tab2.core.vo.etc;

import com.nordedex.tab2.core.vo.IHeader;

import java.util.List;

public class WeatherHeader implements IHeader {
    public String mAnnounceTime;
    public String mAnnounceWeek;
    public List<Area> mArea;

    public WeatherHeader() {
        super();
    }
}
