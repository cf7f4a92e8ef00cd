package lib.ui.kit.entity;

import java.util.List;

/**
 * An item of BaseMultiAdapter with children shown below it while it is expanded.
 */
public interface MultiItemGroup extends MultiItem {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<? extends MultiItem> getChildren();
}
