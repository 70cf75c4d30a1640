package COM.elrorio.util.customizer.editor;

/**
 * Panel holding a caption label and a text field; the text is reported to property change
 * listeners as JSDateEditor reports it, when Enter is released or the field loses focus.
 */
public class JSStringEditor extends JSDateEditor {
}
