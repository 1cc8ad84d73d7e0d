/*
 * Orders storeys by their numeric storeyNo, highest first; a storeyNo that is not an integer makes
 * parseInt throw NumberFormatException.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.distribute;

import com.norlavo.tinyhouse.platform.domain.pojo.Storey;

import java.util.Comparator;

public class UnitComparator implements Comparator<Storey>{
    @Override
    public int compare(Storey lhs, Storey rhs) {
        return Integer.parseInt(lhs.getStoreyNo()) < Integer.parseInt(rhs.getStoreyNo())?1: (Integer.parseInt(lhs.getStoreyNo())> Integer.parseInt(rhs.getStoreyNo())?-1:0);
    }
}
