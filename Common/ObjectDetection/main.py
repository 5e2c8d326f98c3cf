"""Object detection project: boxes and labels the objects of an image with MediaPipe.

Model: efficientdet_lite0.tflite from the MediaPipe object detector models, beside this file.
Run: python main.py image.jpg
"""
import sys

import cv2
import mediapipe as mp
from mediapipe.tasks.python import BaseOptions, vision

options = vision.ObjectDetectorOptions(base_options=BaseOptions(model_asset_path="efficientdet_lite0.tflite"),
                                       score_threshold=0.5)
with vision.ObjectDetector.create_from_options(options) as detector:
    image = mp.Image.create_from_file(sys.argv[1])
    frame = cv2.cvtColor(image.numpy_view(), cv2.COLOR_RGB2BGR)
    for detection in detector.detect(image).detections:
        box = detection.bounding_box
        category = detection.categories[0]
        cv2.rectangle(frame, (box.origin_x, box.origin_y),
                      (box.origin_x + box.width, box.origin_y + box.height), (0, 255, 0), 2)
        cv2.putText(frame, "%s %.2f" % (category.category_name, category.score),
                    (box.origin_x, box.origin_y - 5), cv2.FONT_HERSHEY_SIMPLEX, 0.5, (0, 255, 0), 1)
    cv2.imwrite("detected.jpg", frame)
