package com.lorvario.utils;

import javax.activation.DataSource;

/**
 * Holds one mail attachment: its data source plus name, description and disposition. Nothing is
 * checked, and every field stays null until it is set.
 */
public class MCOMEmailAttachment {

    // The Data Source
    private DataSource m_tagDatasource;

    // The name of the File
    private String m_sName;

    // The Description of the File
    private String m_sDescription;

    // The Disposition of the File
    private String m_sDisposition;

    /**
     * @return Returns the datasource.
     */
    public DataSource getDatasource() {
        // This is the stored reference itself, so a caller shares the same DataSource with this
        // attachment.
        return m_tagDatasource;
    }

    /**
     * @param datasource
     *            The datasource to set.
     */
    public void setDatasource(DataSource datasource) {
        this.m_tagDatasource = datasource;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return m_sName;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.m_sName = name;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return m_sDescription;
    }

    /**
     * @param description
     *            The description to set.
     */
    public void setDescription(String description) {
        this.m_sDescription = description;
    }

    /**
     * @return Returns the disposition.
     */
    public String getDisposition() {
        return m_sDisposition;
    }

    /**
     * @param disposition
     *            The disposition to set.
     */
    public void setDisposition(String disposition) {
        this.m_sDisposition = disposition;
    }

}
