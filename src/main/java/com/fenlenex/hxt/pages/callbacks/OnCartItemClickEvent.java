/*
 * Callback receiving a group index, a child index and a number together.
 */
package com.fenlenex.hxt.pages.callbacks;

public interface OnCartItemClickEvent {


    void onClick(int groupPosition, int childPosition, int num);


}
