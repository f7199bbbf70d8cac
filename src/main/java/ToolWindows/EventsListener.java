package ToolWindows;

/**
 * Callbacks through which the tree's mouse, key and popup handlers ask for text insertion or
 * documentation.
 */
interface EventsListener {
    void InsertText(String text, boolean toConsole);
    void OpenDocumentation();
}
