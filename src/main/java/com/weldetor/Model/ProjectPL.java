/*
 * Pairs a project serial with its name.
 */
package com.weldetor.Model;

public class ProjectPL {
    public String Sr, ProjectName;

    public ProjectPL(String Sr, String ProjectName) {
        this.Sr = Sr;
        this.ProjectName = ProjectName;
    }
}
