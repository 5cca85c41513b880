/*
 * Callback for the two actions offered on the load layout.
 */
package com.dalretix.repair.listener;

/**
 * Clicks on the load layout: retry after a failed load, or its extra option.
 */
public interface IOnTryClickListener {
    void onTry();

    void onOption();
}
