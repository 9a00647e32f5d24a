/*
 * Holds one parsed list item for IconListActivity. Its constructor takes disptitle last, although
 * the field comes fourth.
 */
package org.evteria.coloradonm;

public class IconListEntry {
    public String mTitle;
    public String mSubTitle;
    public String mSubTitle2;
    /**
     * IconListActivity calls isEmpty on this, so an absent value is stored as "" rather than null.
     */
    public String mDispTitle;
    public String mIcon;
    public String mFile;
    public String mType;

    public IconListEntry(String title, String subtitle, String subtitle2, String icon, String file, String type, String disptitle) {
        mTitle = title;
        mSubTitle = subtitle;
        mSubTitle2 = subtitle2;
        mDispTitle = disptitle;
        mIcon = icon;
        mFile = file;
        mType = type;
    }
}
