package com.drabedex.android.disciple.common;

import com.drabedex.android.disciple.domain.DownSave;

import java.util.Comparator;

/**
 * <p>文件下载大小排序接口，实现Comparator来输出自己的比较规则</p>
 */
final class DownSizeComparator  implements Comparator {
	/**
	 * <p>排序规则，从高向低</p>
	 */
	public int compareDownloaded(DownSave first, DownSave second) {
        int res = 0;
        long size1 = first.getTotallong();
        long size2 = second.getTotallong();
        if (size1 < size2) {
            res = 1;
        } else if (size1 == size2) {
            res = 0;
        } else if(size1 > size2){
            res = -1;
        }
        return res;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDownloaded((DownSave)o1, (DownSave)o2);
    }
}
