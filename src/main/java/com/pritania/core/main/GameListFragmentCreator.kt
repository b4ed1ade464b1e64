/*
 * A factory object whose every invoke returns GameListFragment.newInstance() as a BaseFragment.
 */
package com.pritania.core.main

import com.pritania.BaseFragment
import com.pritania.fragment.GameListFragment

internal object GameListFragmentCreator : () -> BaseFragment {
    override fun invoke(): BaseFragment {
        return GameListFragment.newInstance()
    }
}
