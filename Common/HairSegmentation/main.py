"""Hair segmentation project: colours the hair of an image with MediaPipe.

Model: hair_segmenter.tflite from the MediaPipe image segmenter models, beside this file.
Run: python main.py image.jpg
"""
import sys

import cv2
import mediapipe as mp
import numpy as np
from mediapipe.tasks.python import BaseOptions, vision

options = vision.ImageSegmenterOptions(base_options=BaseOptions(model_asset_path="hair_segmenter.tflite"),
                                       output_category_mask=True)
with vision.ImageSegmenter.create_from_options(options) as segmenter:
    image = mp.Image.create_from_file(sys.argv[1])
    mask = segmenter.segment(image).category_mask.numpy_view() > 0
    frame = cv2.cvtColor(image.numpy_view(), cv2.COLOR_RGB2BGR)
    frame[mask] = (0.5 * frame[mask] + 0.5 * np.array([255, 0, 128])).astype(np.uint8)
    cv2.imwrite("segmented.jpg", frame)
