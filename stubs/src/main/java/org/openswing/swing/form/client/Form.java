// Stand-in for OpenSwing's Form: a panel whose controls (BaseInputControl with an attribute name, at any
// depth) show one value object; modes 0 read-only, 1 insert, 2 edit; the Insert / Edit / Save / Reload /
// Delete buttons call the FormController.
package org.openswing.swing.form.client;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.openswing.swing.client.BaseInputControl;
import org.openswing.swing.client.DeleteButton;
import org.openswing.swing.client.EditButton;
import org.openswing.swing.client.InsertButton;
import org.openswing.swing.client.ReloadButton;
import org.openswing.swing.client.SaveButton;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;
import org.openswing.swing.util.java.VOProperties;

/**
 * Binds every BaseInputControl with an attribute name, searched at any depth, to one value object
 * and routes the linked buttons to the FormController. reload shows loadData's VOResponse in
 * read-only mode; insert mode starts from a new instance of voClassName, and edit mode keeps a
 * copy as the old record. save copies the record, lets each control write into the copy, calls
 * insertRecord or updateRecord, and shows the returned value object or else the copy. Exceptions
 * become an ErrorResponse shown in a dialog. Insert, edit and delete are enabled only in read-only
 * mode, edit and delete only with a record, save only outside read-only mode.
 */
public class Form extends JPanel {

    private String voClassName;
    private FormController formController = new FormController();
    private int mode = Consts.READONLY;
    private ValueObject vo;
    private ValueObject oldVO;
    private InsertButton insertButton;
    private EditButton editButton;
    private SaveButton saveButton;
    private ReloadButton reloadButton;
    private DeleteButton deleteButton;

    public void setVOClassName(String voClassName) {
        this.voClassName = voClassName;
    }

    public void setFormController(FormController formController) {
        this.formController = formController;
    }

    public void setInsertButton(InsertButton button) {
        insertButton = button;
        button.addActionListener(e -> setMode(Consts.INSERT));
        updateButtons();
    }

    public void setEditButton(EditButton button) {
        editButton = button;
        button.addActionListener(e -> setMode(Consts.EDIT));
        updateButtons();
    }

    public void setSaveButton(SaveButton button) {
        saveButton = button;
        button.addActionListener(e -> save());
        updateButtons();
    }

    public void setReloadButton(ReloadButton button) {
        reloadButton = button;
        button.addActionListener(e -> reload());
        updateButtons();
    }

    public void setDeleteButton(DeleteButton button) {
        deleteButton = button;
        button.addActionListener(e -> delete());
        updateButtons();
    }

    /** 1 (insert) starts a new, empty value object; 2 (edit) keeps a copy of the shown one as the old one. */
    public void setMode(int mode) {
        if (mode == Consts.INSERT) {
            vo = voClassName == null ? null : (ValueObject) VOProperties.newInstance(voClassName);
            show(vo);
        } else if (mode == Consts.EDIT) {
            if (vo == null) {
                return;
            }
            oldVO = (ValueObject) VOProperties.copy(vo);
        }
        this.mode = mode;
        applyMode();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        applyMode();
    }

    private void applyMode() {
        for (BaseInputControl c : controls(this, new ArrayList<BaseInputControl>())) {
            c.setControlEditable(mode != Consts.READONLY);
        }
        updateButtons();
    }

    /** Shows the value object the controller's loadData gives, in read-only mode. */
    public void reload() {
        Response r = call(() -> formController.loadData(
                voClassName == null ? null : Class.forName(voClassName)));
        if (r != null && r.isError()) {
            error(r);
            formController.loadDataCompleted(true);
            return;
        }
        vo = r instanceof VOResponse ? (ValueObject) ((VOResponse) r).getVo() : null;
        show(vo);
        setMode(Consts.READONLY);
        formController.loadDataCompleted(false);
    }

    private void save() {
        if (mode == Consts.READONLY || vo == null) {
            return;
        }
        ValueObject newVO = (ValueObject) VOProperties.copy(vo);
        try {
            for (BaseInputControl c : controls(this, new ArrayList<BaseInputControl>())) {
                c.writeTo(newVO);
            }
        } catch (RuntimeException ex) {
            error(new ErrorResponse(message(ex)));
            return;
        }
        Response r = call(() -> mode == Consts.INSERT ? formController.insertRecord(newVO)
                : formController.updateRecord(oldVO, newVO));
        if (r != null && r.isError()) {
            error(r);
            return;
        }
        Object saved = r instanceof VOResponse ? ((VOResponse) r).getVo() : null;
        vo = saved instanceof ValueObject ? (ValueObject) saved : newVO;
        show(vo);
        setMode(Consts.READONLY);
    }

    private void delete() {
        if (mode != Consts.READONLY || vo == null || JOptionPane.showConfirmDialog(this, "确定要删除当前记录吗？",
                "删除", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        Response r = call(() -> formController.deleteRecord(vo));
        if (r != null && r.isError()) {
            error(r);
            return;
        }
        vo = null;
        show(null);
        updateButtons();
    }

    private interface Call {
        Response run() throws Exception;
    }

    private static Response call(Call c) {
        try {
            return c.run();
        } catch (Exception ex) {
            ex.printStackTrace();
            return new ErrorResponse(message(ex));
        }
    }

    private static String message(Exception ex) {
        return ex.getMessage() == null ? ex.toString() : ex.getMessage();
    }

    private void error(Response r) {
        JOptionPane.showMessageDialog(this, r.getErrorMessage() == null ? "操作失败" : r.getErrorMessage(), "错误",
                JOptionPane.ERROR_MESSAGE);
    }

    private void show(Object valueObject) {
        for (BaseInputControl c : controls(this, new ArrayList<BaseInputControl>())) {
            c.readFrom(valueObject);
        }
    }

    private static List<BaseInputControl> controls(Container parent, List<BaseInputControl> found) {
        for (Component c : parent.getComponents()) {
            if (c instanceof BaseInputControl && ((BaseInputControl) c).getAttributeName() != null) {
                found.add((BaseInputControl) c);
            } else if (c instanceof Container) {
                controls((Container) c, found);
            }
        }
        return found;
    }

    private void updateButtons() {
        boolean ro = mode == Consts.READONLY;
        enable(insertButton, ro);
        enable(editButton, ro && vo != null);
        enable(deleteButton, ro && vo != null);
        enable(saveButton, !ro);
        enable(reloadButton, true);
    }

    private static void enable(AbstractButton b, boolean enabled) {
        if (b != null) {
            b.setEnabled(enabled);
        }
    }
}
