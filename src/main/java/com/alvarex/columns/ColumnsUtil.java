/*
 * Keeps navigation menu entries in the SQLite table columns_data, one group of rows per type
 * string, each row marked "show" (in the navigation bar, ordered by columns_order) or with another
 * display value such as "more". insertColumnsIntoDatabase merges a supplied list into the stored
 * rows, rebuilding the type's rows through resetNavigationMenu when a stored version preference is
 * below 150 or the lists differ. The read methods return rows of one display state sorted by
 * order, and the move and reorder methods rewrite columns_order, shifting neighbouring shown rows
 * when one row moves. Every method gets its database through getWritableDatabase. Most public
 * methods are synchronized on the class; setNavigationMenu and setOneMenuToNav are not.
 */
package com.alvarex.columns;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.PreferencesUtils;

import com.alvarex.discount.DiscountMainFragment;
import com.alvarex.find.FindMainFragment;
import com.alvarex.main.NavigationService.NavigationMenu;

import java.util.ArrayList;
import java.util.List;

public class ColumnsUtil {
    /**
     * Preference file name; under it a data version number is stored with the type string as key,
     * and insertColumnsIntoDatabase reads and raises it.
     */
    public static final String APP_INFO_PREFENRENCES = "app_info_prefenrences";

    /**
     * 向数据库添加一组导航菜单数据
     */
    public synchronized static void insertColumnsIntoDatabase(Context context,
                                                              List<NavigationMenu> columns, String type) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        // Stored rows of this type, in cursor order, compared index by index with the supplied
        // list further down.
        ArrayList<NavigationMenu> mDbNavMenuList = new ArrayList<NavigationMenu>();
        // Names of rows currently marked "show", passed to resetNavigationMenu so those entries
        // stay in the navigation after a rebuild.
        ArrayList<String> navDisplayList = new ArrayList<String>();
        // A null list does nothing: no transaction is opened and the stored rows stay as they are.
        if (columns != null) {
            // The delete and reinserts in resetNavigationMenu run inside this transaction, so if
            // anything throws, setTransactionSuccessful is skipped and endTransaction rolls all of
            // it back.
            db.beginTransaction();
            try {
                boolean isChange = false;// 如果网络上请到的数据与数据库中的不相同
                // The query has no ORDER BY, so the index-by-index comparison below pairs rows in
                // whatever order SQLite returns them.
                cursor = db.rawQuery("select * from columns_data where columns_type=?",
                        new String[]{String.valueOf(type)});
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        NavigationMenu menu = new NavigationMenu();
                        menu.setId(cursor.getInt(cursor.getColumnIndex("columns_id")));
                        menu.setOrder(cursor.getInt(cursor.getColumnIndex("columns_order")));
                        menu.setName(cursor.getString(cursor.getColumnIndex("columns_name")));
                        menu.setUrl(cursor.getString(cursor.getColumnIndex("columns_url")));
                        menu.setDisplay(cursor.getString(cursor.getColumnIndex("columns_display")));
                        menu.setShow(cursor.getInt(cursor.getColumnIndex("columns_default_show")));
                        menu.setSectionName(cursor.getString(cursor.getColumnIndex("columns_sectionName")));
                        menu.setType(cursor.getString(cursor.getColumnIndex("columns_type")));
                        menu.setMofangId(cursor.getInt(cursor.getColumnIndex("columns_mofang_id")));
                        mDbNavMenuList.add(menu);
                        // 记录当前显示在导航上的栏目名称
                        if ("show"
                                .equals(cursor.getString(cursor
                                        .getColumnIndex("columns_display")))) {
                            navDisplayList.add(cursor.getString(cursor
                                    .getColumnIndex("columns_name")));
                        }
                    }
                }
                // Defaults to 0 when no version was stored. Trace: 0 rebuilds and stores 140, the
                // next call sees 140 and rebuilds and stores 150, and later calls fall through to
                // the content comparison.
                int dataVesion = PreferencesUtils.getPreference(
                        context, APP_INFO_PREFENRENCES, type, 0);
                // A version-driven rebuild leaves isChange false, so the check after this chain
                // does not rebuild a second time.
                if (140 > dataVesion) {
                    resetNavigationMenu(db, columns, navDisplayList,
                            type);
                    PreferencesUtils.setPreferences(context,
                            APP_INFO_PREFENRENCES, type, 140);
                } else if (150 > dataVesion) {
                    resetNavigationMenu(db, columns, navDisplayList,
                            type);
                    PreferencesUtils.setPreferences(context,
                            APP_INFO_PREFENRENCES, type, 150);
                } else if (columns.size() == mDbNavMenuList.size()) {
                    for (int i = 0; i < mDbNavMenuList.size(); i++) {
                        // A null name in the supplied list throws here; the exception is caught
                        // below and the transaction is rolled back.
                        if (!columns.get(i).getName()
                                .equals(mDbNavMenuList.get(i).getName())
                                || columns.get(i).getId() != mDbNavMenuList.get(i)
                                .getId()
                                || columns.get(i).getShow() != mDbNavMenuList
                                .get(i).getShow()) {
                            isChange = true;
                            break;
                        }
                    }
                } else {
                    // A different number of entries always triggers a rebuild.
                    isChange = true;
                }
                if (isChange) {
                    resetNavigationMenu(db, columns, navDisplayList, type);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Deletes every row of the type and reinserts menuList in list order, with one counter i
     * numbering shown entries from 1. Example: navDisplayList [A] and menuList [B(display show),
     * A, C(display more, order 5)] give B order 1 show, A order 2 show, C order 5 more.
     */
    private static void resetNavigationMenu(SQLiteDatabase db,
                                            List<NavigationMenu> menuList, ArrayList<String> navDisplayList,
                                            String type) {
        db.execSQL("delete from columns_data where columns_type=?",
                new Object[]{type});
        int i = 0;
        for (NavigationMenu mnMenu : menuList) {
            // Entries are matched to the previously shown set by name, not by id; a matching entry
            // is written as "show" whatever display it carries.
            if (navDisplayList.contains(mnMenu.getName())) {
                i++;
                db.execSQL("insert into columns_data(columns_id"
                        + ",columns_order" + ",columns_name" + ",columns_url"
                        + ",columns_display" + ",columns_default_show"
                        + ",columns_sectionName" + ",columns_type"
                        + ",columns_mofang_id) values(?,?,?,?,'show',?,?,?,?)",
                        new Object[]{mnMenu.getId(), i, mnMenu.getName(),
                                mnMenu.getUrl(), mnMenu.getShow(),
                                mnMenu.getSectionName(), type,
                                mnMenu.getMofangId()});
            } else {
                // An entry that was not shown keeps its own display; if that display is "show" it
                // takes the next counter value, otherwise it keeps its own order.
                db.execSQL("insert into columns_data(columns_id"
                        + ",columns_order" + ",columns_name" + ",columns_url"
                        + ",columns_display" + ",columns_default_show"
                        + ",columns_sectionName" + ",columns_type"
                        + ",columns_mofang_id) values(?,?,?,?,?,?,?,?,?)",
                        new Object[]{mnMenu.getId(),
                                (("show".equals(mnMenu.getDisplay())) ? ++i : mnMenu.getOrder()),
                                mnMenu.getName(), mnMenu.getUrl(),
                                mnMenu.getDisplay(), mnMenu.getShow(),
                                mnMenu.getSectionName(), type,
                                mnMenu.getMofangId()});
            }
        }
    }

    /**
     * 从数据库获取某种显示状态的导航菜单列表
     *
     * @param display show或者more
     */
    public synchronized static ArrayList<NavigationMenu> getNavigationMenu(String type,
                                                                           String display) {
        // Stays null only if an exception is thrown before the list is created; otherwise the
        // result is a list, possibly empty.
        ArrayList<NavigationMenu> menuList = null;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            String sql = "select * from columns_data where columns_display = ?"
                    + " and columns_type=?"
                    + " order by columns_order";
            // String.valueOf turns a null argument into the string "null", which is then matched
            // literally.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(display), String.valueOf(type)});
            menuList = new ArrayList<NavigationMenu>();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    NavigationMenu menu = new NavigationMenu();
                    menu.setId(cursor.getInt(cursor.getColumnIndex("columns_id")));
                    menu.setName(cursor.getString(cursor.getColumnIndex("columns_name")));
                    menu.setUrl(cursor.getString(cursor.getColumnIndex("columns_url")));
                    // Every returned entry is marked "show", even when rows of another display
                    // value were queried.
                    menu.setDisplay("show");
                    menu.setShow(cursor.getInt(cursor.getColumnIndex("columns_default_show")));
                    menu.setSectionName(cursor.getString(cursor.getColumnIndex("columns_sectionName")));
                    menu.setType(type);
                    menu.setOrder(cursor.getInt(cursor.getColumnIndex("columns_order")));
                    menu.setMofangId(cursor.getInt(cursor.getColumnIndex("columns_mofang_id")));
                    menuList.add(menu);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return menuList;
    }

    /**
     * Same query and mapping as getNavigationMenu with an extra section name filter; the order
     * field is not read from the row, so entries keep the NavigationMenu default.
     */
    public synchronized static ArrayList<NavigationMenu> getSectionMenu(String type,
                                                                        String display, String sectionName) {
        ArrayList<NavigationMenu> menuList = null;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            String sql = "select * from columns_data where columns_display = ?"
                    + " and columns_type=?"
                    + " and columns_sectionName=?"
                    + " order by columns_order";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(display), String.valueOf(type),
                    String.valueOf(sectionName)});
            menuList = new ArrayList<NavigationMenu>();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    NavigationMenu menu = new NavigationMenu();
                    menu.setId(cursor.getInt(cursor.getColumnIndex("columns_id")));
                    menu.setName(cursor.getString(cursor.getColumnIndex("columns_name")));
                    menu.setUrl(cursor.getString(cursor.getColumnIndex("columns_url")));
                    menu.setDisplay("show");
                    menu.setShow(cursor.getInt(cursor.getColumnIndex("columns_default_show")));
                    menu.setSectionName(cursor.getString(cursor.getColumnIndex("columns_sectionName")));
                    menu.setMofangId(cursor.getInt(cursor.getColumnIndex("columns_mofang_id")));
                    menu.setType(type);
                    menuList.add(menu);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return menuList;
    }

    /**
     * 更新导航菜单的显示状态，顺序为列表中的顺序（1, 2, 3…）
     */
    public static void setNavigationMenu(ArrayList<NavigationMenu> nMenuList,
                                         String type, String display) {
        // Updates are not wrapped in a transaction, so each one is committed on its own.
        SQLiteDatabase db = getWritableDatabase();
        int order = 0;
        for (NavigationMenu mnMenu : nMenuList) {
            // A null element ends the loop; updates already made for earlier elements remain.
            if (mnMenu == null) {
                return;
            }
            // The id is concatenated into the SQL text while display, order and type are bound as
            // parameters; order counts 1, 2, 3 in list order.
            String sql = "update columns_data set columns_display=?, columns_order=?"
                    + " where columns_id=" + mnMenu.getId()
                    + "  and columns_type=?";
            db.execSQL(sql, new Object[]{display, ++order, type});
        }
    }

    public static void setOneMenuToNav(int menuID, String type) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db
                    .rawQuery("select * from columns_data where columns_type=?"
                            + " and columns_display='show'", new String[]{String.valueOf(type)});
            // Example: with 3 shown rows the count gives order 5, and currentItem becomes 3, the
            // number of rows shown before this one was added.
            int columns_order = cursor.getCount() + 2;
            String sql = "update columns_data set columns_order = "
                    + columns_order + " , columns_display='show' where columns_id="
                    + menuID + "  and columns_type=?";
            db.execSQL(sql, new Object[]{type});
            if (type.equals("discount")) {
                // A static field on the fragment class is written directly; types other than
                // "discount" and "find" update only the table.
                DiscountMainFragment.currentItem = columns_order - 2;
            } else if (type.equals("find")) {
                FindMainFragment.currentItem = columns_order - 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 更改navigation排列顺序
     */
    public synchronized static boolean changeNavigationMenuOrder(
            NavigationMenu startNavMenu, NavigationMenu endNavMenu,
            String type) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // Moves startNavMenu to endNavMenu's position among shown rows. Example: start 5, end
            // 2 shifts shown orders 2..4 up to 3..5, then start takes 2.
            if (startNavMenu.getOrder() > endNavMenu.getOrder()) {
                db.execSQL("update columns_data set columns_order=(columns_order+1) where columns_order>="
                        + endNavMenu.getOrder()
                        + " and columns_order<"
                        + startNavMenu.getOrder()
                        + "  and columns_display='show'  and columns_type=?",
                        new Object[]{type});
            } else if (startNavMenu.getOrder() < endNavMenu.getOrder()) {
                // Example: start 2, end 5 shifts shown orders 3..5 down to 2..4, then start takes
                // 5.
                db.execSQL("update columns_data set columns_order=(columns_order-1) where columns_order>"
                        + startNavMenu.getOrder()
                        + " and columns_order<="
                        + endNavMenu.getOrder()
                        + "  and columns_display='show'  and columns_type=?",
                        new Object[]{type});
            } else {
                // Equal orders change nothing and report false.
                return false;
            }
            // Also writes startNavMenu's display value onto its row. The shift and this update are
            // separate statements with no transaction around them.
            db.execSQL("update columns_data set columns_order="
                    + endNavMenu.getOrder() + ",columns_display=?"
                    + " where columns_id="
                    + startNavMenu.getId() + "  and columns_type=?",
                    new Object[]{startNavMenu.getDisplay(), type});
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from either update is printed and reported as false.
            return false;
        }
        return true;
    }

    /**
     * 将某个栏目添加到导航
     */
    public synchronized static boolean moveMoreToNav(NavigationMenu nMenu, String type) {
        List<NavigationMenu> navigationMenus = getNavigationMenu(type, "show");
        // getNavigationMenu returns null only when its query threw, so this path is reached only
        // on a database error.
        if (navigationMenus == null) {
            return false;
        }
        // The last shown item has the highest order because getNavigationMenu sorts by
        // columns_order. With no shown rows, the item takes order 1.
        int lastOrder = navigationMenus.isEmpty() ? 0
                : navigationMenus.get(navigationMenus.size() - 1).getOrder();
        SQLiteDatabase db = getWritableDatabase();
        // The row is updated whatever its current display value; no check is made that it was not
        // already shown.
        db.execSQL("update columns_data set columns_order = " + (lastOrder + 1) +
                ", columns_display='show' where columns_id=" + nMenu.getId() + " and columns_type=?",
                new Object[]{type});
        return true;
    }

    /**
     * 将某个栏目移动到更多
     */
    public synchronized static boolean moveNavToMore(NavigationMenu nMenu, String type) {
        // The order comes from the passed object, not from the table, so the shift below is based
        // on the caller's copy.
        int order = nMenu.getOrder();
        SQLiteDatabase db = getWritableDatabase();
        // The removed row gets order 0 and display "more".
        db.execSQL("update columns_data set columns_order = 0, columns_display='more' where columns_id=" + nMenu.getId() + " and columns_type=?", new Object[]{type});
        // Closes the gap: with order 3 removed, shown rows at 4 and 5 become 3 and 4.
        db.execSQL("update columns_data set columns_order = (columns_order - 1) where columns_order >" + order + " and columns_display='show' and columns_type=?", new Object[]{type});
        return true;
    }

    /**
     * Returns the shared helper's database after waiting in 10 ms sleeps while the current thread
     * holds its lock.
     */
    private static SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = Env.dbHelper.getWritableDatabase();
        while (db.isDbLockedByCurrentThread()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is printed and the wait continues; the loop ends only when the lock
                // check returns false.
                e.printStackTrace();
            }
        }
        return db;
    }
}
