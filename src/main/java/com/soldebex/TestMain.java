/*
 * Reorders a list by pairing its ends inward, keeping pairs at even start indices in place and
 * swapping those at odd ones, then prints the result.
 */
package com.soldebex;

import java.util.ArrayList;
import java.util.List;

public class TestMain {

    public static void main(String[] args) {
        List<Double> list = new ArrayList<>(); // put your data here.
        Double[] results = new Double[list.size()];
        // For a,b,c,d,e,f this gives a,e,c,d,b,f; an empty list prints nothing.
        for (int start = 0, end = list.size() - 1; start <= end; start++, end--) {
            if (start % 2 == 0) {
                results[start] = list.get(start);
                results[end] = list.get(end);
            } else {
                results[start] = list.get(end);
                results[end] = list.get(start);
            }
        }
        for(Double val : results){
        System.out.println(val);
        }
    }
}
