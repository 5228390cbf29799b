/*
 * Holds one user's details as strings, with a getter and setter for each and no checking or
 * conversion. The active flag and contact number stay text, and any field never set stays null.
 */
package lanlazo.Model;

/**
 * One user of a project.
 */
public class User_list_model {
    /**
     * A field-name-based mapper such as Gson looks for the upper-case key ID here, unlike the
     * lower-case names of the other fields.
     */
    private String ID;
    /**
     * project_id and project_ids are two separate fields, and this class keeps no link between
     * them.
     */
    private String project_id;
    private String project_ids;
    private String email;
    private String contactNo;
    private String firstname;
    private String lastname;
    private String user_code;
    private String active;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_ids() {
        return project_ids;
    }

    public void setProject_ids(String project_ids) {
        this.project_ids = project_ids;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
