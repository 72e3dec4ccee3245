// Stand-in for the PhotoEditor fork's ViewType (ja.burhanrashid52.photoeditor), which no registry serves.
package ja.burhanrashid52.photoeditor;

public enum ViewType {
    IMAGE,
    TEXT
}
