/*
 * Backs a view pager with a given fragment list, pairing each page with the title at the same
 * index; only the current fragment reaches the resumed state.
 */
package com.talroro.jizhang.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * One page per fragment; titles[i] is the tab title of fragments[i].
 */
class PagerAdapterDefault(
    fm: FragmentManager,
    private val fragments: MutableList<Fragment>,
    private val titles: MutableList<String>,
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // titles needs at least as many entries as fragments, or this lookup throws for the later
        // pages.
        return titles[position]
    }
}
