// Stand-in for the appcompat library's ActionBarDrawerToggle: puts a menu icon on the toolbar that opens and closes the drawer at the start edge.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDrawerContentDescRes;
        this.closeDescription = closeDrawerContentDescRes;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionBarDrawerToggle.this.drawerLayout.isDrawerOpen(Gravity.START))
                    ActionBarDrawerToggle.this.drawerLayout.closeDrawer(Gravity.START);
                else
                    ActionBarDrawerToggle.this.drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    public void syncState() {
        TypedArray colors = toolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.colorControlNormal});
        // The icon is always the same three bars, open or closed, while the library's drawer-arrow
        // icon turns into a back arrow as the drawer opens.
        toolbar.setNavigationIcon(new MenuIcon(colors.getColor(0, Color.WHITE), toolbar.getResources().getDisplayMetrics().density));
        colors.recycle();
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen(Gravity.START) ? closeDescription : openDescription);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        syncState();
    }

    // Three bars, 18dp wide and 2dp thick, in a 24dp square.
    private static class MenuIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        MenuIcon(int color, float density) {
            paint.setColor(color);
            this.density = density;
        }

        @Override
        public void draw(Canvas canvas) {
            float left = getBounds().left + 3 * density;
            float top = getBounds().top + 5 * density;
            for (int i = 0; i < 3; i++)
                canvas.drawRect(left, top + i * 6 * density, left + 18 * density, top + i * 6 * density + 2 * density, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) (24 * density);
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) (24 * density);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
