package mm.qmt.com.spring.uc.ui.jpqcus.data;

/**
 * One entry of a picker: the label shown.
 */
public class PickerItem {

    private final String label;

    public PickerItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
