package lanlazo.Listner;

/**
 * Told by the inventory lists when the user deletes a draft or a form.
 */
public interface DeleteListner {
    void Delete(String id);
}
