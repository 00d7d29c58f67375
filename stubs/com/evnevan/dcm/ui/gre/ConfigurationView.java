package com.evnevan.dcm.ui.gre;
public class ConfigurationView extends org.eclipse.ui.part.ViewPart {
    public void createPartControl(org.eclipse.swt.widgets.Composite p) {}
    public void setFocus() {}
}
