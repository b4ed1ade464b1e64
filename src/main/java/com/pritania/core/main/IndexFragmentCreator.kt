/*
 * A factory object whose every invoke returns a new IndexFragment.
 */
package com.pritania.core.main

import com.pritania.BaseFragment
import com.pritania.core.index.IndexFragment

internal object IndexFragmentCreator : () -> BaseFragment {
    override fun invoke(): BaseFragment {
        return IndexFragment()
    }
}
