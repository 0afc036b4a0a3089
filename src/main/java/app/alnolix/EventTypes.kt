/*
 * Holds integer codes for tracked event types in two numeric blocks: event categories from 1010 to
 * 1042 and actions from 2000 upward. As const vals, they are inlined at compile time and the
 * object holds no state.
 */
package app.alnolix

object EventTypes {

    /**
    Used for tracking
     */

    // Screens
    const val SCREEN_VIEW = 1010

    // User info
    const val USER_SIGNUP = 1011
    const val USER_LOGIN = 1012

    // eCommerce
    const val ITEM_VIEW = 1013
    const val ITEM_ADD_TO_CART = 1014
    const val CHECKOUT_START = 1020
    const val CHECKOUT_END = 1021
    const val SEARCH = 1022
    const val SHARE = 1023

    // Errors
    const val ERROR = 1024
    const val EXCEPTION = 1025

    // Promotion/Landing Page
    const val PROMOTION_VIEW = 1026

    // Other
    const val TIMING = 1030
    const val LOCATION = 1031

    // Ads
    const val AD_CLICK = 1040
    const val AD_IMPRESSION = 1041
    const val VIDEO_PLAY = 1042


    //********************************************************************************************
    // ACTIONS
    //********************************************************************************************

    const val SESSION_START = 2000
    const val SESSION_END = 2001
    const val APP_OPEN = 2002
    const val APP_BACKGROUND = 2003
    const val USER_ENGAGEMENT = 2004
    const val APP_UPDATE = 2005
    const val APP_EXCEPTION = 2006

    /**
     * CUSTOM sits at 2100, apart from the 2000–2006 run of lifecycle actions.
     */
    const val CUSTOM = 2100


}
