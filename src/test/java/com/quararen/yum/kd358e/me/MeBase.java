package com.quararen.yum.kd358e.me;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quararen.yum.kd358e.AppTest;
import com.quararen.yum.kd358e.module.account.AccountHelper;

import phone.Phone;

/** What the Me tests share: the Me tab with a given user, and the server's records. */
abstract class MeBase extends AppTest {

    /**
     * The Me tab, logged in with a seeded account (null: logged out). An earlier test of the class may have
     * left the app logged in (its account state is static): that user logs out first.
     */
    Phone me(String username, String password) {
        Phone phone = home().tap("我的");
        if (AccountHelper.isLogin()) phone.tap("login_info").tap("btn_logout").waitMs(500);
        return username == null ? phone : login(phone.tap("personal_login_button"), username, password);
    }

    Phone me(String username) {
        return me(username, "123456");
    }

    /** The server's row of list "name" with this id. */
    static JsonObject row(String name, int id) {
        for (JsonElement e : Phone.server().db.getAsJsonArray(name)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }
}
