// Stand-in for the ColorPreference library written for this app (called members only).
package com.kizitonwose.colorpreference;

public enum ColorShape {
    CIRCLE
}
