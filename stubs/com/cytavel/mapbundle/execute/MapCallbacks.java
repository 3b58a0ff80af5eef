package com.cytavel.mapbundle.execute;

/** Stand-in for the host's map plug-in interface: what a business module serves to the home map. */
public interface MapCallbacks {
}
