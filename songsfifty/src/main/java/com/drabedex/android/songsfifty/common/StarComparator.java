/*
 * Orders songs by their star text read as an integer, highest first, so sorting a list with it
 * puts the most-starred songs at the front.
 */
package com.drabedex.android.songsfifty.common;

import com.drabedex.android.songsfifty.domain.SongEntity;

import java.util.Comparator;

class StarComparator implements Comparator{
    public int compareStars(SongEntity song1,SongEntity song2){
        String starText1,starText2;
        int stars1,stars2;
        int orderBy=0;

        // Empty star text counts as zero; other non-numeric text makes parseInt throw.
        if(song1.getStar().length()>0)
            starText1=song1.getStar();
        else
            starText1="0";

        if(song2.getStar().length()>0)
            starText2=song2.getStar();
        else
            starText2="0";

        stars1=Integer.parseInt(starText1);
        stars2=Integer.parseInt(starText2);

        // Reversed on purpose: stars 3 against 5 returns 1, so the five-star song sorts first.
        if(stars1<stars2)
            orderBy=1;
        else if(stars1==stars2)
            orderBy=0;
        else if(stars1>stars2)
            orderBy=-1;
        return orderBy;
    }
    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator, so any non-SongEntity argument fails the cast.
        return compareStars((SongEntity)o1,(SongEntity)o2);
    }
}
