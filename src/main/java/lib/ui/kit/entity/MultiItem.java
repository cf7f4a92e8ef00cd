package lib.ui.kit.entity;

/**
 * An item of BaseMultiAdapter; the type picks the row layout.
 */
public interface MultiItem {

    int getItemType();
}
