/*
 * Stand-in for the speed-dial library (package io.github.yavski.fabspeeddial), which is not served
 * on Maven Central. Written from this app's call sites; only the members the app uses.
 */
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button that opens the menu named by the layout attribute {@code fabMenu} and
 * hands the picked item to the listener; the menu is shown as a popup anchored on the button. The
 * attribute is written without a namespace ({@code fabMenu="@menu/..."}), so it needs no declared
 * attr resource.
 */
public class FabSpeedDial extends FrameLayout {

    public interface MenuListener {
        boolean onMenuItemSelected(MenuItem menuItem);
    }

    private final FloatingActionButton fab;
    private final int menuRes;
    private MenuListener menuListener;

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuRes = findMenuAttribute(attrs);
        fab = new FloatingActionButton(context);
        fab.setImageResource(android.R.drawable.ic_input_add);
        addView(fab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM));
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    private static int findMenuAttribute(AttributeSet attrs) {
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("fabMenu".equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    private void openMenu() {
        PopupMenu popup = new PopupMenu(getContext(), fab, Gravity.END);
        if (menuRes != 0) {
            popup.inflate(menuRes);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return menuListener != null && menuListener.onMenuItemSelected(item);
            }
        });
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                fab.animate().rotation(0f).start();
            }
        });
        fab.animate().rotation(45f).start();
        popup.show();
    }
}
