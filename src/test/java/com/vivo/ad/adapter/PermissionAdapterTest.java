package com.vivo.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.Permission;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionAdapterTest {
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void eachPermissionOfTheAppIsARowWithItsUse() throws Exception {
        List<Permission> permissions = List.of(
                new Permission(new JSONObject("{\"title\":\"Camera\",\"describe\":\"takes photos\"}")),
                new Permission(new JSONObject("{\"title\":\"Location\",\"describe\":\"finds shops\"}")));
        PermissionAdapter adapter = new PermissionAdapter(permissions, RuntimeEnvironment.getApplication());
        assertEquals(2, adapter.getCount());
        List<String> row = new ArrayList<>();
        texts(adapter.getView(1, null, null), row);
        assertTrue(row.toString(), row.contains("Location"));
        assertTrue(row.toString(), row.stream().anyMatch(t -> t.startsWith("finds shops")));
    }
}
