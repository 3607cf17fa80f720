package com.norrenia.axcms.ui;

/**
 * The news detail opened for livelihood items: the same extras and screen as
 * NewsDetailVideoActivity.
 */
public class LivelihoodNewsVideo extends NewsDetailVideoActivity {
}
