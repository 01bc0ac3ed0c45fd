/*
 * Serves a list of fragments to a view pager by position, with optional page titles. The
 * three-argument constructor goes through setFragments, which removes the held fragments from the
 * fragment manager in one transaction, runs it at once, then swaps in the new list and notifies
 * the pager.
 */
package com.elritra.common.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BaseFragmentAdapter : FragmentPagerAdapter {
    private var fragmentList: List<Fragment>? = ArrayList()
    private var mTitles: List<String>? = null

    constructor(fm: FragmentManager, fragmentList: List<Fragment>) : super(fm) {
        this.fragmentList = fragmentList
    }

    constructor(fm: FragmentManager, fragmentList: List<Fragment>, mTitles: List<String>) : super(fm) {
        this.mTitles = mTitles
        setFragments(fm, fragmentList, mTitles)
    }

    private fun setFragments(fm: FragmentManager, fragments: List<Fragment>, mTitles: List<String>) {
        this.mTitles = mTitles
        // When called from the constructor, fragmentList still holds the empty initial list, so
        // the transaction removes nothing.
        if (fragmentList != null) {
            val ft = fm.beginTransaction()
            for (f in fragmentList!!) {
                ft.remove(f)
            }
            ft.commitAllowingStateLoss()
            // Running the pending transaction now means the removal finishes before the pager sees
            // the new count.
            fm.executePendingTransactions()
        }
        fragmentList = fragments
        notifyDataSetChanged()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Without titles every page gets an empty title.
        if (mTitles == null) return ""
        return mTitles!![position]
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList!![position]
    }

    override fun getCount(): Int {
        return fragmentList!!.size
    }
}
