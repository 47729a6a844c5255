package com.drabedex.android.disciple.common;

import com.drabedex.android.disciple.domain.SongEntity;

import java.util.Comparator;

final class StarComparator implements Comparator{
	/**
	 * <p>排序规则，从高向低</p>
	 * @param p1 对比实体1
	 * @param p2 对比实体2
	 * @return 大小
	 */
	public int compareStars(SongEntity p1, SongEntity p2) {
        int res = 0;
        int star1 = Integer.parseInt(p1.getStar().length()>0?p1.getStar():"0");
        int star2 = Integer.parseInt(p2.getStar().length()>0?p2.getStar():"0");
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
    public int compare(Object nailed1, Object nailed2) {
        return compareStars((SongEntity)nailed1, (SongEntity)nailed2);
    }
}
