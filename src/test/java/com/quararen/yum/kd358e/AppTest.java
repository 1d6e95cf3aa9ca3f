package com.quararen.yum.kd358e;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Base of the app tests: the server stand-in runs, and each test drives the app from its start through Phone. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        Phone.startServer();
    }

    /** Launches the app and closes the first-run dialog and the update offer, leaving the main screen. */
    protected Phone home() {
        Phone phone = new Phone().launch();
        phone.tap("tv_dialog_yes");
        phone.tap("以后再说");
        return phone;
    }

    /** Logs in from the login screen on top with a seeded account of the server stand-in. */
    protected Phone login(Phone phone, String username, String password) {
        phone.type("et_username", username);
        phone.type("et_password", password);
        return phone.tap("btn_login");
    }
}
