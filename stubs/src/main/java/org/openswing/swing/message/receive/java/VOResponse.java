// Stand-in for OpenSwing's VOResponse: an answer carrying one value object (a form's record).
package org.openswing.swing.message.receive.java;

public class VOResponse extends Response {

    private final Object vo;

    public VOResponse(Object vo) {
        this.vo = vo;
    }

    public Object getVo() {
        return vo;
    }
}
