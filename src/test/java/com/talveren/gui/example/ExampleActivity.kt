/*
 * Initialises GUI with the app's Application and then inflates the example layout;
 * ExampleActivityTest drives this Activity through Robolectric.
 */
package com.talveren.gui.example

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.talveren.gui.GUI

/**
 * The library's example: an app's Activity that initialises GUI and shows a layout of GUIButtons.
 */
class ExampleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The test reads GUI.context back and expects this same Application.
        GUI.init(application)
        setContentView(R.layout.activity_example)
    }
}
