/*
 * Orders DownSave objects by getTotallong in descending order, largest first.
 */
package com.drabedex.android.songsfifty.common;

import com.drabedex.android.songsfifty.domain.DownSave;

import java.util.Comparator;

class TotalSizeComparator implements Comparator{

    public int compareTotal(DownSave downSave1,DownSave downSave2){
        int orderBy = 0;
        long size1,size2;
        size1 = downSave1.getTotallong();
        size2 = downSave2.getTotallong();

        // Returns 1 when the first size is smaller: sizes 10 and 5 give -1, so 10 sorts before 5.
        if(size1 <size2)
            orderBy = 1;
        else if(size1 ==size2)
            orderBy = 0;
        else if(size1 >size2)
            orderBy = -1;
        return orderBy;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTotal((DownSave)o1,(DownSave)o2);
    }

}
