package com.pritania.fragment;

/**
 * The games page of MainAdapterGame (the three-tab variant of the main screen): the same list of
 * activities as the 活动 tab.
 */
public class GameBirdFragment extends GameListFragment {
}
