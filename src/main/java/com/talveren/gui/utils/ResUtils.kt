/*
 * Declares an empty object with no members or state.
 */
package com.talveren.gui.utils

object ResUtils
