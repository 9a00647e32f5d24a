/*
 * Plain data holder for one entry: the constructor copies each of its eleven arguments into the
 * public field of the same name, with no checks or conversion.
 */
package org.evteria.coloradonm;

public class FlexListEntry {
    public String mLabel;
    public String mType;
    public String mIcon;
    public String mFile;
    public String mText;
    public String mAudio;
    public String mPicture;
    /**
     * Unlike the int mTour, the coordinates are boxed Double and so may hold null.
     */
    public Double mLatitude;
    public Double mLongitude;
    public String mIconPnt;
    public int mTour;

    public FlexListEntry(String Label, String Type, String Icon, String File,
                         String Text, String Audio, String Picture,
                         Double Latitude, Double Longitude, String IconPnt, int Tour) {
        mLabel = Label;
        mType = Type;
        mIcon = Icon;
        mFile = File;
        mText = Text;
        mAudio = Audio;
        mPicture = Picture;
        mLatitude = Latitude;
        mLongitude = Longitude;
        mIconPnt = IconPnt;
        mTour = Tour;
    }
}
