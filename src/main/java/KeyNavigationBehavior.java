/*
 * Rotates and scales a Java 3D TransformGroup in response to key presses. Java 3D calls initialize
 * to arm a wakeup on key press or release, then calls processStimulus on each wakeup, which passes
 * press events to handleKeyEvent and arms the wakeup again. handleKeyEvent sets the speed factor
 * from Shift and then routes by modifier: Alt goes to onAltKey (tilt about X, turn about Y),
 * Control goes to onControlKey, which is empty here, and plain keys go to handleKey (zoom with up
 * and down, turn about Y with left and right). Each step reads the group's current transform into
 * one shared scratch Transform3D, multiplies a new rotation or scale onto its right, and writes it
 * back.
 */
import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupCondition;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.media.j3d.WakeupOr;
import javax.vecmath.Vector3d;

/**
 * This class is a simple keyboard navigation behavior.
 */
public class KeyNavigationBehavior extends Behavior {

  /**
   * Multipliers for speedFactor: handleKeyEvent picks FACTOR_HIGH when Shift is held and
   * FACTOR_MEDIUM otherwise.
   */
  protected final static double FACTOR_HIGH = 2;
  protected final static double FACTOR_MEDIUM = 1;
  protected final static double FACTOR_LOW = 0.5;

  private TransformGroup transformGroup;
  /**
   * Scratch transform shared by scaleBy and the rotate methods. Each of them overwrites it from
   * the group before use, so no value carries over from one call to the next.
   */
  private Transform3D transform;

  private WakeupCondition    wakeupCondition;
  private final static double TWO_PI = 2.0D * Math.PI;
  private double angleStep = TWO_PI / 32;

  /**
   * Step for turns about X and Y, 2π/32 = π/16 rad (11.25 degrees). With Shift the getters double
   * it to 22.5 degrees.
   */
  private double tiltAngle = TWO_PI / 32;

  /**
   * Step for the rotateZ methods, scaled by speedFactor in the same way as the tilt.
   */
  private double rollAngle = TWO_PI / 32;

  /**
   * getMoveDistance multiplies this by speedFactor: 5 normally, 10 with Shift.
   */
  private double moveDistance = 5.0D;

  /**
   * Set on every key press before dispatch, so the getters and the zoom factors reflect the
   * modifiers of the event being handled.
   */
  private double speedFactor = FACTOR_MEDIUM;

  private final double zoomInFactor = 1.1D;

  private final double zoomOutFactor = 0.9D;

  /**
   * The four codes are compared in if-else chains in handleKey and onAltKey, in the order up,
   * down, left, right. If a setter gives two actions the same code, the earlier action wins. A
   * change takes effect on the next press.
   */
  private int upKey = KeyEvent.VK_UP;

  private int downKey = KeyEvent.VK_DOWN;

  private int leftKey = KeyEvent.VK_LEFT;

  private int rightKey = KeyEvent.VK_RIGHT;

  // -------------------------------------------------------------

  public KeyNavigationBehavior(TransformGroup targetTransformGroup) {

    super();

    transformGroup = targetTransformGroup;
    // Allocated once here and reused by every transform step.
    transform = new Transform3D();

  } // KeyNavigationBehavior

  // -------------------------------------------------------------

  protected void onAltKey(int key) {

    // Alt+up and Alt+down tilt about X by plus or minus the tilt angle. Alt+left and Alt+right
    // turn about Y, the same as without Alt.
    if (key == upKey)
      rotateXPositive();
    else if (key == downKey)
      rotateXNegative();
    else if (key == leftKey)
      rotateYPositive();
    else if (key == rightKey)
      rotateYNegative();

  } // onAltKey

  // -------------------------------------------------------------

  protected void onControlKey(int key) {}

  // -------------------------------------------------------------

  protected void scaleBy(Vector3d scale) {

    Transform3D scaleTransform;
    // Reading the group's current transform first makes each step add to the earlier ones instead
    // of replacing them.
    transformGroup.getTransform(transform);
    scaleTransform = new Transform3D();
    // Only the z component is used, as one uniform scale on all three axes. zoomIn passes (0, 0,
    // 1.1), so the whole group grows by 1.1.
    scaleTransform.setScale(scale.z);
    // Multiplying on the right scales in the group's local frame. The speed factor multiplies the
    // zoom-in factor and divides the zoom-out one: up gives 1.1, or 2.2 with Shift; down gives
    // 0.9, or 0.45 with Shift.
    transform.mul(scaleTransform);
    transformGroup.setTransform(transform);

  } // scaleBy

  // -------------------------------------------------------------

  protected void rotateX(double angle) {

    Transform3D rotTransform;
    transformGroup.getTransform(transform);
    rotTransform = new Transform3D();
    rotTransform.rotX(angle);
    // Right multiplication rotates about the group's own local X axis, so after a turn about Y the
    // tilt follows the turned axis.
    transform.mul(rotTransform);
    transformGroup.setTransform(transform);

  } // rotateX

  // -------------------------------------------------------------

  protected void rotateY(double angle) {

    Transform3D rotTransform;
    transformGroup.getTransform(transform);
    rotTransform = new Transform3D();
    rotTransform.rotY(angle);
    transform.mul(rotTransform);
    transformGroup.setTransform(transform);

  } // rotateY

  // -------------------------------------------------------------

  protected void rotateZ(double angle) {

    Transform3D rotTransform;
    transformGroup.getTransform(transform);
    rotTransform = new Transform3D();
    rotTransform.rotZ(angle);
    transform.mul(rotTransform);
    transformGroup.setTransform(transform);

  } // rotateZ

  // -------------------------------------------------------------

  protected double getMoveDistance() {

    // For example, 5 × 2 gives 10 when Shift is held.
    return moveDistance * speedFactor;

  } // getMoveDistance

  // -------------------------------------------------------------

  protected double getRollAngle() {

    return (rollAngle * speedFactor); 

  } // getRollAngle

  // -------------------------------------------------------------

  protected double getNegativeRollAngle() {

    return (-rollAngle * speedFactor); 

  } // getNegativeRollAngle

  // -------------------------------------------------------------

  protected double getNegativeTiltX() {

    return (-tiltAngle * speedFactor); 

  } // getNegativeTiltX

  // -------------------------------------------------------------

  protected double getTiltY() {

    return (tiltAngle * speedFactor); 

  } // getTiltY

  // -------------------------------------------------------------

  protected double getNegativeTiltY() {

    return (-tiltAngle * speedFactor); 

  } // getNegativeTiltY

  // -------------------------------------------------------------

  protected double getTiltX() {

    return (tiltAngle * speedFactor); 

  } // getTiltX

  // -------------------------------------------------------------

  public void initialize() {

    // Wakes on both press and release. processStimulus drops release events.
    wakeupCondition = new WakeupOr(new WakeupCriterion[] 
      {  
        new WakeupOnAWTEvent(KeyEvent.KEY_PRESSED),
        new WakeupOnAWTEvent(KeyEvent.KEY_RELEASED) 
      });

    // Java 3D disarms a behavior after each wakeup. This first arming and the one at the end of
    // processStimulus keep the behavior listening.
    wakeupOn(wakeupCondition);

  } // initialize

  // -------------------------------------------------------------

  private void zoomOut() {

    scaleBy(new Vector3d(0.0D, 0.0D, zoomOutFactor / speedFactor));

  } // zoomOut

  // -------------------------------------------------------------

  private void moveDown() {

    scaleBy(new Vector3d(0.0D, -getMoveDistance(), 0.0D));

  } // moveDown

  // -------------------------------------------------------------

  private void zoomIn() {

    scaleBy(new Vector3d(0.0D, 0.0D, zoomInFactor * speedFactor));

  } // zoomIn

  // -------------------------------------------------------------

  private void moveLeft() {

    scaleBy(new Vector3d(-getMoveDistance(), 0.0D, 0.0D));

  } // moveLeft

  // -------------------------------------------------------------

  private void moveRight() {

    scaleBy(new Vector3d(getMoveDistance(), 0.0D, 0.0D));

  } // moveRight

  // -------------------------------------------------------------

  private void moveUp() {

    scaleBy(new Vector3d(0.0D, getMoveDistance(), 0.0D));

  } // moveUp


  // -------------------------------------------------------------

  protected void handleKeyEvent(KeyEvent event) {

    int key = event.getKeyCode();

    // The modifier is read from this event alone, so no speed carries over between presses.
    if (event.isShiftDown()) 
      speedFactor = FACTOR_HIGH;
    else 
      speedFactor = FACTOR_MEDIUM;

    // Alt is checked before Control, so Alt+Control goes to onAltKey. onControlKey does nothing
    // here; a subclass can override it.
    if (event.isAltDown()) 
      onAltKey(key);
    else if (event.isControlDown()) 
      onControlKey(key);
    else 
      handleKey(key);

  } // handleKeyEvent

  // -------------------------------------------------------------

  public void processStimulus(Enumeration criteria) {

    WakeupCriterion criterion;
    AWTEvent events[];
    while (criteria.hasMoreElements()) {
      criterion = (WakeupCriterion)criteria.nextElement();
      if (criterion instanceof WakeupOnAWTEvent) {
        events = ((WakeupOnAWTEvent)criterion).getAWTEvent();
        for (int i = 0; i < events.length; i++) {
          // Only presses are acted on. The cast holds because events with the KEY_PRESSED id are
          // KeyEvents.
          if (events[i].getID() == KeyEvent.KEY_PRESSED)
            handleKeyEvent((KeyEvent)events[i]);
        }
      }
    }

    // Without arming again here, processStimulus would never be called again.
    wakeupOn(wakeupCondition);

  } // processStimulus

  // -------------------------------------------------------------

  protected void rotateZPositive() { rotateZ(getRollAngle()); } // rotateZPositive

  // -------------------------------------------------------------

  protected void rotateZNegative() { rotateZ(getNegativeRollAngle()); } // rotateZNegative

  // -------------------------------------------------------------

  protected void rotateXNegative() { rotateX(getNegativeTiltX()); } // rotateXNegative

  // -------------------------------------------------------------

  protected void rotateYPositive() { rotateY(getTiltY()); } // rotateYPositive

  // -------------------------------------------------------------

  protected void rotateYNegative() { rotateY(getNegativeTiltY()); } // rotateYNegative

  // -------------------------------------------------------------

  protected void rotateXPositive() { rotateX(getTiltX()); } // rotateXPositive

  // -------------------------------------------------------------

  public void setDownKey(int key) { downKey = key; } // setDownKey

  // -------------------------------------------------------------

  public void setUpKey(int key) { upKey = key; } // setUpKey

  // -------------------------------------------------------------

  public void setLeftKey(int key) { leftKey = key; } // setLeftKey

  // -------------------------------------------------------------

  public void setMoveDistance(double distance) { moveDistance = distance; } // setMoveDistance

  // -------------------------------------------------------------

  public void setAngleStep(double angleStep) { this.angleStep = angleStep; } // setAngleStep

  // -------------------------------------------------------------

  public void setTiltAngle(double tiltAngle) { this.tiltAngle = tiltAngle; } // setTiltAngle

  // -------------------------------------------------------------

  public void setRollAngle(double rollAngle) { this.rollAngle = rollAngle; } // setRollAngle

  // -------------------------------------------------------------

  private void handleKey(int key) {

    // Up zooms in by 1.1 (2.2 with Shift) and down zooms out by 0.9 (0.45 with Shift). A key
    // matching none of the four codes is ignored.
    if (key == upKey)
      zoomIn();
    else if (key == downKey)
      zoomOut();
    else if (key == leftKey)
      rotateYPositive();
    else if (key == rightKey)
      rotateYNegative();

  } // handleKey

  // -------------------------------------------------------------

} // KeyNavigationBehavior
