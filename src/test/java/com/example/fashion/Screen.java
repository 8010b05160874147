/*
 * Walks a view tree depth-first from the public describe and builds its text in one StringBuilder
 * that is passed down the recursion. Views that get no line still have their children walked, and
 * those children keep the parent's indent, so layout wrappers add no indent level.
 */
package com.example.fashion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * What a screen shows, as text: each visible view with an id or text, indented by depth.
 */
public final class Screen {

    private Screen() {
    }

    public static String describe(View root) {
        StringBuilder text = new StringBuilder();
        describe(root, 0, text);
        return text.toString();
    }

    private static void describe(View view, int depth, StringBuilder text) {
        // An INVISIBLE or GONE view returns before its children are visited, so nothing inside it
        // is described.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? idName(view) : null;
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != null || (shown != null && shown.length() > 0)) {
            for (int i = 0; i < depth; i++) {
                text.append("  ");
            }
            text.append(view.getClass().getSimpleName());
            if (id != null) {
                text.append(" #").append(id);
            }
            if (shown != null && shown.length() > 0) {
                text.append(" \"").append(shown.toString().replace('\n', ' ')).append('"');
            }
            text.append('\n');
            // Only a view that wrote a line indents its children one step (two spaces).
            depth++;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth, text);
            }
        }
    }

    private static String idName(View view) {
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids
            // with no resource entry; such a view is then handled as if it had no id.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
