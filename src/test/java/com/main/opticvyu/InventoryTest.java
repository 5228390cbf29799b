/*
 * Drives the material screens from start to end. Each test signs in, taps the dashboard's material
 * button, opens the project's inventory, then a draft, then one of its forms in the edit screen.
 * It checks both the rows shown and what the backend's drafts and forms lists hold afterwards. The
 * helpers inventory, draft and edit each build on the one before, so each test starts at the depth
 * it needs. Each helper waits with until for adapters to be set, because the lists fill only once
 * their requests answer.
 */
package com.main.opticvyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lanlazo.Home;
import lanlazo.Material.Edit_inventory;
import lanlazo.Material.Inventory;
import lanlazo.Model.Material.Heading;
import lanlazo.Model.Material.Heading_name;
import lanlazo.Model.Material.Sub_heading;

import org.junit.Test;

public class InventoryTest extends AppTest {

    /**
     * Opens Inventory from Home's dashboard and returns only once both lists have adapters: the
     * drafts in recycle and the submitted forms in recycleview.
     */
    Inventory inventory() throws Exception {
        Home home = home();
        dashboard(home).getView().findViewById(R.id.material).performClick();
        Inventory inventory = next(home, Inventory.class);
        RecyclerView drafts = inventory.findViewById(R.id.recycle);
        assertNotNull(until(() -> drafts.getAdapter() != null && ((RecyclerView) inventory.findViewById(R.id.recycleview)).getAdapter() != null));
        return inventory;
    }

    /**
     * Taps the draft at the given row of a fresh inventory. The draft opens as a second Inventory
     * activity, so it is found with next on the first one and then waited on until its recycle
     * list has an adapter.
     */
    Inventory draft(int position) throws Exception {
        Inventory inventory = inventory();
        row(inventory.findViewById(R.id.recycle), position).performClick();
        Inventory draft = next(inventory, Inventory.class);
        assertNotNull(until(() -> ((RecyclerView) draft.findViewById(R.id.recycle)).getAdapter()));
        return draft;
    }

    /**
     * Reads the text of one view in one row. row lays the list out first so the holder exists; an
     * id missing from the row makes findViewById return null and getText throw a
     * NullPointerException.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void inventoryListsTheProjectsDraftsAndSubmittedForms() throws Exception {
        // Gives the second draft a creation time before the screen loads, so row 1's code field
        // can be checked against this exact string.
        backend.drafts.get(1).put("create_at", "2024-03-06T09:15:00Z");
        Inventory inventory = inventory();
        RecyclerView drafts = inventory.findViewById(R.id.recycle);
        // The project's drafts give two rows. The first row joins its two name parts with a line
        // break and shows the creator's name in the date view.
        assertEquals(2, drafts.getAdapter().getItemCount());
        assertEquals("Cement delivery\nAcme Supplies", text(drafts, 0, R.id.entry_name));
        assertEquals("Demo Admin", text(drafts, 0, R.id.date));
        assertEquals("2024-03-06T09:15:00Z", text(drafts, 1, R.id.code));
        RecyclerView forms = inventory.findViewById(R.id.recycleview);
        assertEquals(1, forms.getAdapter().getItemCount());
        assertEquals("Cement", text(forms, 0, R.id.form_data));
        // A submitted form opens the same Edit_inventory screen as a draft's form. Saving it
        // unchanged must still report success and leave form 3's unit as "bags".
        row(forms, 0).performClick();
        Edit_inventory edit = next(inventory, Edit_inventory.class);
        assertNotNull(until(() -> ((Spinner) edit.findViewById(R.id.heading)).getAdapter()));
        edit.findViewById(R.id.save).performClick();
        assertToast("Form updated successfully.");
        assertEquals("bags", backend.forms.get(3).get("unit"));
    }

    @Test
    public void aDraftShowsItsForms() throws Exception {
        Inventory draft = draft(0);
        // The draft screen carries the draft's id in the Draft_id extra and titles itself with the
        // draft's two name parts joined by "->".
        assertEquals("501", draft.getIntent().getStringExtra("Draft_id"));
        assertEquals("Cement delivery->Acme Supplies", draft.getTitle().toString());
        RecyclerView forms = draft.findViewById(R.id.recycle);
        assertEquals(2, forms.getAdapter().getItemCount());
        assertEquals("Steel", text(forms, 1, R.id.name));
        assertEquals("TMT 12mm", text(forms, 1, R.id.sub_name));
    }

    /**
     * Opens the form at row 1 of the first draft and waits until the heading spinner has an
     * adapter, since the spinners fill from requests.
     */
    Edit_inventory edit() throws Exception {
        Inventory draft = draft(0);
        row(draft.findViewById(R.id.recycle), 1).performClick();
        Edit_inventory edit = next(draft, Edit_inventory.class);
        assertNotNull(until(() -> ((Spinner) edit.findViewById(R.id.heading)).getAdapter()));
        return edit;
    }

    @Test
    public void editingAFormSavesItsFields() throws Exception {
        Edit_inventory edit = edit();
        assertEquals("12", ((EditText) edit.findViewById(R.id.quantity)).getText().toString());
        assertEquals("DC-602", ((EditText) edit.findViewById(R.id.dc_no)).getText().toString());
        Spinner heading = edit.findViewById(R.id.heading);
        // Each spinner must preselect the form's own value, here heading position 1, while its
        // drop-down still lists the other options in order, for example Civil at position 0. The
        // name and sub-heading spinners are checked the same way.
        assertEquals(1, heading.getSelectedItemPosition());
        assertEquals("Structural", ((Heading) heading.getSelectedItem()).getMaterial_heading());
        assertEquals("Civil", ((TextView) heading.getAdapter().getDropDownView(0, null, heading)).getText().toString());
        Spinner name = edit.findViewById(R.id.material_name);
        assertEquals("Steel", ((Heading_name) name.getSelectedItem()).getMaterila_name());
        assertEquals("Cement", ((TextView) name.getAdapter().getDropDownView(0, null, name)).getText().toString());
        Spinner sub = edit.findViewById(R.id.sub_heading);
        assertEquals("TMT 12mm", ((Sub_heading) sub.getSelectedItem()).getSubheading());
        assertEquals("OPC 53", ((TextView) sub.getAdapter().getDropDownView(0, null, sub)).getText().toString());
        ((EditText) edit.findViewById(R.id.quantity)).setText("75");
        ((Spinner) edit.findViewById(R.id.sub_heading)).setSelection(0);
        // Saves quantity 75 with sub-heading position 0. After the success toast the screen
        // finishes, and the backend holds sub_heading_id "1" and material_name_id "2" for form 1.
        edit.findViewById(R.id.save).performClick();
        assertToast("Form updated successfully.");
        assertTrue(edit.isFinishing());
        assertEquals("75", backend.forms.get(1).get("quantity"));
        assertEquals("1", backend.forms.get(1).get("sub_heading_id"));
        assertEquals("2", backend.forms.get(1).get("material_name_id"));
    }

    @Test
    public void emptyQuantityIsMarkedAndNothingIsSaved() throws Exception {
        Edit_inventory edit = edit();
        ((EditText) edit.findViewById(R.id.quantity)).setText("");
        edit.findViewById(R.id.save).performClick();
        // An empty quantity only sets an error on the field. settle gives any request time to
        // arrive before the check that no PUT for form 602 was logged, so a late save would still
        // be caught.
        assertEquals("Fill Quantity", ((EditText) edit.findViewById(R.id.quantity)).getError().toString());
        settle();
        assertFalse(backend.requests.contains("PUT /api/material/form/602"));
    }

    @Test
    public void deleteInTheListDeletesADraft() throws Exception {
        Inventory inventory = inventory();
        RecyclerView drafts = inventory.findViewById(R.id.recycle);
        // Uses the delete button inside row 1. Afterwards the backend keeps only draft 501.
        row(drafts, 1).findViewById(R.id.delete_draft).performClick();
        assertToast("The draft was deleted.");
        // until is needed here because the list refreshes only after the delete request answers,
        // not at the click.
        assertNotNull(until(() -> ((RecyclerView) inventory.findViewById(R.id.recycle)).getAdapter().getItemCount() == 1));
        assertEquals(1, backend.drafts.size());
        assertEquals("501", backend.drafts.get(0).get("id"));
    }

    @Test
    public void deleteInADraftDeletesAForm() throws Exception {
        Inventory draft = draft(0);
        // Deleting form 601 from the draft's first row removes only that form; both drafts stay in
        // the backend.
        row(draft.findViewById(R.id.recycle), 0).findViewById(R.id.delete_inventory).performClick();
        assertToast("The form was deleted.");
        assertNotNull(until(() -> ((RecyclerView) draft.findViewById(R.id.recycle)).getAdapter().getItemCount() == 1));
        assertEquals(2, backend.drafts.size());
        assertNull(backend.forms.stream().filter(f -> f.get("id").equals("601")).findAny().orElse(null));
    }
}
