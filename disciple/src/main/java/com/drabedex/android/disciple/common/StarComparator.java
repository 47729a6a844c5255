package com.drabedex.android.disciple.common;

import com.drabedex.android.disciple.domain.SongEntity;

import java.util.Comparator;

final class StarComparator implements Comparator{
	/**
	 * <p>排序规则，从高向低</p>
	 * @param first 对比实体1
	 * @param second 对比实体2
	 * @return 大小
	 */
	public int compareStars(SongEntity first, SongEntity second) {
        int res = 0;
        int star1 = Integer.parseInt(first.getStar().length()>0?first.getStar():"0");
        int star2 = Integer.parseInt(second.getStar().length()>0?second.getStar():"0");
        if (star1 < star2) {
            res = 1;
        } else if (star1 == star2) {
            res = 0;
        } else if(star1 > star2){
            res = -1;
        }
        return res;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareStars((SongEntity)o1, (SongEntity)o2);
    }
}
