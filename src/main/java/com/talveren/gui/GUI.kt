/*
 * Holds the Application passed to init; reading context before init throws
 * ExceptionInInitializerError.
 */
package com.talveren.gui

import android.app.Application

object GUI {

    private var mContext: Application? = null

    fun init(context: Application) {
        mContext = context
    }

    val context: Application
        get() = mContext
            ?: throw ExceptionInInitializerError("请先进行init初始化")
}
