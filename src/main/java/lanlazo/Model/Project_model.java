/*
 * Holds one project's details as strings, with getters and setters, plus a checked flag. Every
 * string stays null until it is set.
 */
package lanlazo.Model;

/**
 * One project; the spinner shows its name, the project dialogs keep its checked state.
 */
public class Project_model {
    private String project_id;
    private String project_name;
    /**
     * project_active has a setter but no getter, so outside code can write it but not read it
     * back.
     */
    private String project_active;
    private String company;
    private String material;
    /**
     * A primitive boolean, so it is false until setChecked is called.
     */
    private boolean checked;

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setProject_active(String project_active) {
        this.project_active = project_active;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        // Returns the name as stored, which is null if it was never set.
        return project_name;
    }
}
