"""Hand tracking project: draws the hand landmarks of the camera's frames with MediaPipe.

Run: python main.py   (Esc quits)
"""
import cv2
import mediapipe as mp

hands = mp.solutions.hands
drawing = mp.solutions.drawing_utils
capture = cv2.VideoCapture(0)
with hands.Hands(max_num_hands=2, min_detection_confidence=0.5) as tracker:
    while capture.isOpened():
        ok, frame = capture.read()
        if not ok:
            break
        result = tracker.process(cv2.cvtColor(frame, cv2.COLOR_BGR2RGB))
        for landmarks in result.multi_hand_landmarks or []:
            drawing.draw_landmarks(frame, landmarks, hands.HAND_CONNECTIONS)
        cv2.imshow("Hand Tracking", frame)
        if cv2.waitKey(5) & 0xFF == 27:
            break
capture.release()
