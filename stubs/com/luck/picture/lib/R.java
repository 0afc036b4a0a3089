// Stands for PictureSelector's resource class (com.luck.picture.lib.R): the image placeholder the app's engine uses,
// which lives in the app's resources (values/web.xml).
package com.luck.picture.lib;

public final class R {
    public static final class drawable {
        public static final int Cx3x503Cxxx = neo.android.ctscroge.tjb.R.drawable.Cx3x503Cxxx;
    }
}
